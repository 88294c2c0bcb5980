package com.ideaworks3d.marmalade;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's C side, which is not served: the shadows beside this file take the
 * Java classes' native callbacks and record each one here as "Name(arg, ...)".
 */
public class Natives
{
	public static final List<String> calls = new ArrayList<String>();

	static void record(String name, Object... args)
	{
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++)
			call.append(i == 0 ? "" : ", ").append(args[i]);
		calls.add(call.append(')').toString());
	}
}
