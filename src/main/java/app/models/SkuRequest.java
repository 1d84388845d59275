package app.models;

/**
 * The store product to look up: its id and its type ("inapp" or "subs").
 */
public class SkuRequest {

  private final String skuList;
  private final String skuType;

  public SkuRequest(String skuList, String skuType) {
    this.skuList = skuList;
    this.skuType = skuType;
  }

  public String getSkuList() {
    return skuList;
  }

  public String getSkuType() {
    return skuType;
  }
}
