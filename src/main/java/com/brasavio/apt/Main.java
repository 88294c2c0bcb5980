/*
 * Subclasses MainActivity without adding or overriding any members.
 */
package com.brasavio.apt;

public class Main extends MainActivity
{
}
