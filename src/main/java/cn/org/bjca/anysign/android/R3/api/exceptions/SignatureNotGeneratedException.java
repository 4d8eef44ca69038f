/*
 * Checked exception carrying a message plus an optional wrapped Exception; the overridden getCause
 * returns that Exception or null.
 */
package cn.org.bjca.anysign.android.R3.api.exceptions;

public class SignatureNotGeneratedException extends Exception
{
	Exception cause = null;

	@Override
	public Throwable getCause()
	{
		return cause;
	}
	
	private static final long serialVersionUID = -8057442036060871238L;
	
	public SignatureNotGeneratedException(String message)
	{
		super(message);
	}

	public SignatureNotGeneratedException(String message , Exception exceprion)
	{
		super(message);
		cause = exceprion;
	}
}
