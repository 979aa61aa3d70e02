package net.minecraft.command;

/** Stand-in for the command API's failure of a command. */
public class CommandException extends Exception {
}
