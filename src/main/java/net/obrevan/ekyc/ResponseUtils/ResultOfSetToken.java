/*
 * Records a caller code, order id, status, callback URL and type, and request and expiration
 * times. Values arrive through the seven-argument constructor or through setters, and leave
 * through getters unchanged and unchecked.
 */
package net.obrevan.ekyc.ResponseUtils;

public class ResultOfSetToken
{
    String CallerCode;
    String OrderID;
    /**
     * Status and CallbackType are boxed Doubles: they are null when unset, so unboxing them
     * throws, and == between two Double objects compares identity rather than value, so use equals
     * or doubleValue.
     */
    Double Status;
    String CallbackURL;
    Double CallbackType;
    /**
     * Both date-times are kept as raw Strings; nothing here parses them or checks that expiration
     * comes after the request.
     */
    String RequestDateTime;
    String ExpirationDateTime;

    public ResultOfSetToken()
    {
    }

    /**
     * Status and CallbackType share the type Double, so passing them in swapped order still
     * compiles; keep the argument order aligned with the parameter list.
     */
    public ResultOfSetToken(String CallerCode, String OrderID, Double Status, String CallbackURL, Double CallbackType, String RequestDateTime, String ExpirationDateTime)
    {
        this.CallerCode = CallerCode;
        this.OrderID = OrderID;
        this.Status = Status;
        this.CallbackURL = CallbackURL;
        this.CallbackType = CallbackType;
        this.RequestDateTime = RequestDateTime;
        this.ExpirationDateTime = ExpirationDateTime;
    }

    public Double getCallbackType()
    {
        return CallbackType;
    }

    public String getCallbackURL()
    {
        return CallbackURL;
    }

    public String getCallerCode()
    {
        return CallerCode;
    }

    public String getExpirationDateTime()
    {
        return ExpirationDateTime;
    }

    public String getOrderID()
    {
        return OrderID;
    }

    public String getRequestDateTime()
    {
        return RequestDateTime;
    }

    public Double getStatus()
    {
        return Status;
    }

    public void setCallbackType(Double CallbackType)
    {
        this.CallbackType = CallbackType;
    }

    public void setCallbackURL(String CallbackURL)
    {
        this.CallbackURL = CallbackURL;
    }

    public void setCallerCode(String CallerCode)
    {
        this.CallerCode = CallerCode;
    }

    public void setExpirationDateTime(String ExpirationDateTime)
    {
        this.ExpirationDateTime = ExpirationDateTime;
    }

    public void setOrderID(String OrderID)
    {
        this.OrderID = OrderID;
    }

    public void setRequestDateTime(String RequestDateTime)
    {
        this.RequestDateTime = RequestDateTime;
    }

    public void setStatus(Double Status)
    {
        this.Status = Status;
    }

}
