/*
 * Pairs a token value with its signature as two Strings, each null until its setter runs; nothing
 * here verifies the signature against the value.
 */
package net.obrevan.ekyc.ResponseUtils;

public class ResultOfTempToken
{
    String TokenSignature;
    String TokenValue;

    public String getTokenSignature()
    {
        return TokenSignature;
    }

    public String getTokenValue()
    {
        return TokenValue;
    }

    public void setTokenSignature(String TokenSignature)
    {
        this.TokenSignature = TokenSignature;
    }

    public void setTokenValue(String TokenValue)
    {
        this.TokenValue = TokenValue;
    }
}
