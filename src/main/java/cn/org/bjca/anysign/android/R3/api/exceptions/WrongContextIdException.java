/*
 * Checked exception with a message and optional wrapped Exception; getCause returns the stored
 * Exception, null when only a message was given.
 */
package cn.org.bjca.anysign.android.R3.api.exceptions;

public class WrongContextIdException extends Exception
{
	Exception cause = null;

	@Override
	public Throwable getCause()
	{
		return cause;
	}
	
	private static final long serialVersionUID = 5589826587694882781L;
	
	public WrongContextIdException(String message)
	{
		super(message);
	}
	
	public WrongContextIdException(String message , Exception exception)
	{
		super(message);
		cause = exception;
	}

}
