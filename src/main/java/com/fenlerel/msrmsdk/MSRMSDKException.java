/*
 * Checked exception carrying two integers: an error code chosen by the thrower and a detail code
 * derived from the message. Only the constructor that takes a message string works out the detail
 * code, by matching fixed tokens in that message; the other constructors leave it at 0. The ERROR_
 * and SHORT_ERROR_ constants are plain integers equal to their suffixes.
 */
package com.fenlerel.msrmsdk;

public class MSRMSDKException extends MSException {
  private static final long serialVersionUID = 1L;
  /**
   * Codes 0 to 18; nothing here checks that a given errorCode falls in this range.
   */
  public static final int ERROR_0= 0;
  public static final int ERROR_1= 1;
  public static final int ERROR_2= 2;
  public static final int ERROR_3= 3;
  public static final int ERROR_4= 4;
  public static final int ERROR_5= 5;
  public static final int ERROR_6= 6;
  public static final int ERROR_7= 7;
  public static final int ERROR_8= 8;
  public static final int ERROR_9= 9;
  public static final int ERROR_10= 10;
  public static final int ERROR_11= 11;
  public static final int ERROR_12= 12;
  public static final int ERROR_13= 13;
  public static final int ERROR_14= 14;
  public static final int ERROR_15= 15;
  public static final int ERROR_16= 16;
  public static final int ERROR_17= 17;
  public static final int ERROR_18= 18;
  
  /**
   * A second set, 0 to 13, sharing values with ERROR_0 to ERROR_13. The detail-code mapping uses
   * neither set, only bare literals 1 to 13.
   */
  public static final int SHORT_ERROR_0= 0;
  public static final int SHORT_ERROR_1= 1;
  public static final int SHORT_ERROR_2= 2;
  public static final int SHORT_ERROR_3= 3;
  public static final int SHORT_ERROR_4= 4;
  public static final int SHORT_ERROR_5= 5;
  public static final int SHORT_ERROR_6= 6;
  public static final int SHORT_ERROR_7= 7;
  public static final int SHORT_ERROR_8= 8;
  public static final int SHORT_ERROR_9= 9;
  public static final int SHORT_ERROR_10= 10;
  public static final int SHORT_ERROR_11= 11;
  public static final int SHORT_ERROR_12= 12;
  public static final int SHORT_ERROR_13= 13;
  
  private final int _errorCode;
  
  /**
   * Stays 0 unless initDetailErrorCode finds a known token.
   */
  private int _detailErrorCode;

  private MSRMSDKException() {
    super();
    _errorCode= ERROR_0;
  }
  /**
   * Tests tokens in a fixed order and stops at the first match, so a message holding two tokens
   * gets the earlier one's code. Codes 1 to 4 and 7 match anywhere in the message; the rest must
   * start it. For example, "E_ACT_TOO_MANY_ACTIVATIONS x" gives 13, but "err:
   * E_ACT_TOO_MANY_ACTIVATIONS" gives 0.
   */
  private void initDetailErrorCode(){
    String detailMessage = getMessage();
    // A null or empty message keeps the detail code at 0.
    if (detailMessage==null || detailMessage.length() == 0) return;
    
    if(detailMessage.contains("E_ADEPT_CORE_USER_NOT_ACTIVATED"))
    {
      _detailErrorCode = 1;
      return;
    }
    else if(detailMessage.contains("F_PKG_ARCHIVE_ERROR"))
    {
      _detailErrorCode = 2;
      return;
    }
    else if(detailMessage.contains("W_ADEPT_CORE_EXPIRED"))
    {
      _detailErrorCode = 3;
      return;
    }
    else if(detailMessage.contains("E_ADEPT_CORE_PASSHASH_NOT_FOUND"))
    {
      _detailErrorCode = 4;
      return;
    }
    else if(detailMessage.startsWith("E_LIC_ALREADY_FULFILLED_BY_ANOTHER_USER"))
    {
      _detailErrorCode = 5;
      return;
    }
    else if(detailMessage.startsWith("E_ADEPT_REQUEST_EXPIRED"))
    {
      _detailErrorCode = 6;
      return;
    }
    else if(detailMessage.contains("E_ADEPT_PASSHASH_CANCELLED"))
    {
      _detailErrorCode = 7;
      return;
    }
    else if(detailMessage.startsWith("E_AUTH_BAD_DEVICE_KEY_OR_PKCS12"))
    {
      _detailErrorCode = 8;
      return;
    }
    else if(detailMessage.startsWith("E_LIC_WRONG_DEVICE_TYPE"))
    {
      _detailErrorCode = 9;
      return;
    }
    else if(detailMessage.startsWith("W_ADEPT_CORE_LOAN_NOT_ON_RECORD"))
    {
      _detailErrorCode = 10;
      return;
    }
    else if(detailMessage.startsWith("E_STREAM_ERROR"))
    {
      _detailErrorCode = 11;
      return;
    }
    else if(detailMessage.startsWith("E_ACT_NOT_READY"))
    {
      _detailErrorCode = 12;
      return;
    }
    else if(detailMessage.startsWith("E_ACT_TOO_MANY_ACTIVATIONS"))
    {
      _detailErrorCode = 13;
      return;
    }
  }
  public int getDetailErrorCode(){
    return _detailErrorCode;
  }

  public int getErrorCode(){
    return _errorCode;
  }

  /**
   * Passes an empty message and never computes a detail code, so getDetailErrorCode() returns 0.
   */
  public MSRMSDKException(int errorCode) {
    super("");
    _errorCode= errorCode;
  }

  public MSRMSDKException(int errorCode, String detailMessage) {
    super(detailMessage);
    _errorCode= errorCode;
    // Must follow super(detailMessage), since it reads the message back through getMessage().
    initDetailErrorCode();
  }

  /**
   * The detail code stays 0 here even when the cause's message contains a known token.
   */
  public MSRMSDKException(int errorCode, Throwable throwable) {
    super(throwable);
    _errorCode= errorCode;
  }
}
