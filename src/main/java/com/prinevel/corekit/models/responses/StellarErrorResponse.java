package com.prinevel.corekit.models.responses;

/**
 * Error body of the Stellar API: its code, name and readable message.
 */
public class StellarErrorResponse {

  private int code;
  private String name;
  private String message;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
