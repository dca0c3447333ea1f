/*
 * Wraps one InnerResultOfProvider with a response code, message and exception text; it mirrors
 * ResultClass with T fixed to InnerResultOfProvider, except that Exception is a String rather than
 * an Object.
 */
package net.obrevan.ekyc.ResponseUtils;

public class ResultOfProvider
{
    String Exception;
    int RespnseCode;
    String RespnseMessage;
    /**
     * Null until setResult is called, since no constructor fills it.
     */
    InnerResultOfProvider Result;

    public String getException()
    {
        return Exception;
    }

    public int getRespnseCode()
    {
        return RespnseCode;
    }

    public String getRespnseMessage()
    {
        return RespnseMessage;
    }

    public InnerResultOfProvider getResult()
    {
        return Result;
    }

    public void setException(String Exception)
    {
        this.Exception = Exception;
    }

    public void setRespnseCode(int RespnseCode)
    {
        this.RespnseCode = RespnseCode;
    }

    public void setRespnseMessage(String RespnseMessage)
    {
        this.RespnseMessage = RespnseMessage;
    }

    public void setResult(InnerResultOfProvider Result)
    {
        this.Result = Result;
    }

}
