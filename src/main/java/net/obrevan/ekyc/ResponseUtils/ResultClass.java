/*
 * Wraps one payload of any type T with a response code, message and exception, each set and read
 * through its own unchecked accessor pair.
 */
package net.obrevan.ekyc.ResponseUtils;

public class ResultClass<T>
{

    /**
     * Object-typed, so any value fits; callers must test its type before casting.
     */
    Object Exception;
    int RespnseCode;
    String RespnseMessage;
    T Result;

    public Object getException()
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

    public T getResult()
    {
        return Result;
    }

    public void setException(Object Exception)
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

    public void setResult(T Result)
    {
        this.Result = Result;
    }

}
