package com.brasavio.apt;

import com.ideaworks3d.marmalade.LoaderActivity;

/**
 * The app's activity: the engine's LoaderActivity, nothing more.
 */
public class MainActivity extends LoaderActivity
{
}
