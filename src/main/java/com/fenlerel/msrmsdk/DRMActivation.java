/*
 * Holder for an activation's hash, username and token, set in the constructor and only read
 * through getters here. The constructor takes hash, then username, then token.
 */
package com.fenlerel.msrmsdk;

public class DRMActivation {
  String hash;
  
  String token;
  
  String username;
  
  public DRMActivation(String hash, String username, String token) {
    this.hash = hash;
    this.username = username;
    this.token = token;
  }
  
  public String getToken() {
    return this.token;
  }
  
  public String getHash() {
    return this.hash;
  }
  
  public String getUsername() {
    return this.username;
  }
}
