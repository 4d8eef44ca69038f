/*
 * Checked exception whose getCause returns the Exception passed to the two-argument constructor,
 * or null otherwise.
 */
package cn.org.bjca.anysign.android.R3.api.exceptions;

public class DataFormErrorException extends Exception
{
	Exception cause = null;

	@Override
	public Throwable getCause()
	{
		return cause;
	}
	
	public DataFormErrorException(String message)
	{
		super(message);
	}
	
	public DataFormErrorException(String message , Exception exception)
	{
		super(message);
		cause = exception;
	}
}
