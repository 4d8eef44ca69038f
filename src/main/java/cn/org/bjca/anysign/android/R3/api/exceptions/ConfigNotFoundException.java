/*
 * Checked exception carrying a message and, optionally, an Exception that getCause reports; the
 * single-argument constructor leaves the cause null.
 */
package cn.org.bjca.anysign.android.R3.api.exceptions;

public class ConfigNotFoundException extends Exception
{
	
	private static final long serialVersionUID = 7031174736429537533L;
	Exception cause = null;

	@Override
	public Throwable getCause()
	{
		return cause;
	}
	
	public ConfigNotFoundException(String message)
	{
		super(message);
	}
	
	public ConfigNotFoundException(String message , Exception exception)
	{
		super(message);
		cause = exception;
	}
}
