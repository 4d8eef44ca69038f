/*
 * Checked exception holding a message and an optional wrapped Exception in a private field;
 * getCause returns it, or null when the one-argument constructor built it.
 */
package cn.org.bjca.anysign.android.R3.api.exceptions;

public class ParticularPermissionNotGrantedException extends Exception
{
	private static final long serialVersionUID = -7034130800510045129L;
	private Exception cause;
	
	@Override
	public Throwable getCause()
	{
		return cause;
	}
	
	public ParticularPermissionNotGrantedException(String message)
	{
		super(message);
	}
	
	public ParticularPermissionNotGrantedException(String message , Exception exception)
	{
		super(message);
		cause = exception;
	}
}
