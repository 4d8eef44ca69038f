/*
 * Checked exception storing a message and an optional Exception in a private field, which getCause
 * returns; null for the message-only form.
 */
package cn.org.bjca.anysign.android.R3.api.exceptions;

public class DocumentNotSpecifiedException extends Exception
{
	private static final long serialVersionUID = -3029603762352743423L;
	private Exception cause;
	
	@Override
	public Throwable getCause()
	{
		return cause;
	}
	
	public DocumentNotSpecifiedException(String message)
	{
		super(message);
	}
	
	public DocumentNotSpecifiedException(String message , Exception exception)
	{
		super(message);
		cause = exception;
	}
}
