/*
 * Immutable value holding five connection strings: account, token, app, push token and
 * applications URL. Equality, hashing and the text form are all built from these same five fields,
 * so equal instances hash alike.
 */
package com.fenlerel.pdf.msconnect;

import java.util.Objects;

public final class MSConnectInfo
{
    private final String account;
    private final String token;
    private final String app;
    private final String pushToken;
    private final String applicationsUrl;

    public MSConnectInfo(String account, String token, String app, String pushToken, String applicationsUrl)
    {
        this.account = account;
        this.token = token;
        this.app = app;
        this.pushToken = pushToken;
        this.applicationsUrl = applicationsUrl;
    }

    /**
     * Returns true only for another MSConnectInfo whose five fields all match by Objects.equals,
     * so a null field matches only a null field.
     */
    private boolean equalsInfo(Object o)
    {
        if (o instanceof MSConnectInfo)
        {
            MSConnectInfo info = (MSConnectInfo) o;
            if (Objects.equals(account, info.account) && Objects.equals(token, info.token)
                    && Objects.equals(app, info.app) && Objects.equals(pushToken, info.pushToken)
                    && Objects.equals(applicationsUrl, info.applicationsUrl))
            {
                return true;
            }
        }
        return false;
    }

    private Object[] toValueArray()
    {
        return new Object[]{account, token, app, pushToken, applicationsUrl};
    }

    public String account()
    {
        return account;
    }

    public String app()
    {
        return app;
    }

    public String applicationsUrl()
    {
        return applicationsUrl;
    }

    @Override
    public final boolean equals(Object o)
    {
        return equalsInfo(o);
    }

    @Override
    public final int hashCode()
    {
        return Objects.hash(account, token, app, pushToken, applicationsUrl);
    }

    public String pushToken()
    {
        return pushToken;
    }

    /**
     * Pairs each name from the split list with the value at the same index from toValueArray, so
     * both must keep the same field order. The result looks like MSConnectInfo[account=a, token=t,
     * app=x, pushToken=p, applicationsUrl=null].
     */
    @Override
    public final String toString()
    {
        String[] names = "account;token;app;pushToken;applicationsUrl".split(";");
        Object[] values = toValueArray();
        StringBuilder text = new StringBuilder(MSConnectInfo.class.getSimpleName()).append('[');
        for (int i = 0; i < names.length; i++)
            text.append(i == 0 ? "" : ", ").append(names[i]).append('=').append(values[i]);
        return text.append(']').toString();
    }

    public String token()
    {
        return token;
    }
}
