/*
 * Checked exception holding a message and an optional wrapped Exception; getCause returns that
 * stored exception, and null after the message-only constructor.
 */
package cn.org.bjca.anysign.android.R3.api.exceptions;

public class ApiNotInitializedException extends Exception
{
	private static final long serialVersionUID = 1821489228465111181L;
	private Exception cause = null;
	
	@Override
	public Throwable getCause()
	{
		return cause;
	}
	
	public ApiNotInitializedException(String message)
	{
		super(message);
	}
	
	public ApiNotInitializedException(String message , Exception exception)
	{
		super(message);
		cause = exception;
	}
}
