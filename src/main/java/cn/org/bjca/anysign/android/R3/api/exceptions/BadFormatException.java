/*
 * Checked exception with a message and an optional wrapped Exception kept in its own field, which
 * getCause returns; null when none was given.
 */
package cn.org.bjca.anysign.android.R3.api.exceptions;

public class BadFormatException extends Exception
{
	Exception cause;

	public BadFormatException(String message)
	{
		super(message);
	}

	@Override
	public Throwable getCause()
	{
		return cause;
	}
	
	private static final long serialVersionUID = 4745632768684342000L;
	
	public BadFormatException(String message , Exception cause2)
	{
		super(message);
		cause = cause2;
	}
}
