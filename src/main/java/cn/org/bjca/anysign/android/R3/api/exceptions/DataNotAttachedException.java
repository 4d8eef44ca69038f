/*
 * Checked exception with a message and optional wrapped Exception; getCause is overridden to
 * return that field, null unless the two-argument constructor set it.
 */
package cn.org.bjca.anysign.android.R3.api.exceptions;

public class DataNotAttachedException extends Exception
{
	private static final long serialVersionUID = 2124154756143344149L;
	Exception cause = null;

	@Override
	public Throwable getCause()
	{
		return cause;
	}
	
	public DataNotAttachedException(String message)
	{
		super(message);
	}
	
	public DataNotAttachedException(String message , Exception exception)
	{
		super(message);
		cause = exception;
	}
}
