/*
 * Holds a token value and its signature alongside a validity flag, a result code and a message. An
 * instance is filled by the five-argument constructor, or by setters after the empty one, and read
 * through getters; nothing links the fields to each other.
 */
package net.obrevan.ekyc.ResponseUtils;

public class ResultOfGenerateCallback
{

    String TokenValue;
    String TokenSignature;
    /**
     * Boxed Boolean: null after the empty constructor, so assigning getValid() to a boolean then
     * throws NullPointerException.
     */
    Boolean IsValid;
    int ResultCode;
    String ResultMessage;

    public ResultOfGenerateCallback()
    {
    }

    public ResultOfGenerateCallback(String TokenValue, String TokenSignature, Boolean IsValid, int ResultCode, String ResultMessage)
    {
        this.TokenValue = TokenValue;
        this.TokenSignature = TokenSignature;
        this.IsValid = IsValid;
        this.ResultCode = ResultCode;
        this.ResultMessage = ResultMessage;
    }

    public int getResultCode()
    {
        return ResultCode;
    }

    public String getResultMessage()
    {
        return ResultMessage;
    }

    public String getTokenSignature()
    {
        return TokenSignature;
    }

    public String getTokenValue()
    {
        return TokenValue;
    }

    public Boolean getValid()
    {
        return IsValid;
    }

    public void setResultCode(int ResultCode)
    {
        this.ResultCode = ResultCode;
    }

    public void setResultMessage(String ResultMessage)
    {
        this.ResultMessage = ResultMessage;
    }

    public void setTokenSignature(String TokenSignature)
    {
        this.TokenSignature = TokenSignature;
    }

    public void setTokenValue(String TokenValue)
    {
        this.TokenValue = TokenValue;
    }

    public void setValid(Boolean IsValid)
    {
        this.IsValid = IsValid;
    }

}
