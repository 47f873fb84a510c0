// Stand-in for the Filestack Java SDK (com.filestack): how an upload is stored (file name and MIME type).
package com.filestack;

public class StorageOptions {
  private final String filename;
  private final String mimeType;

  StorageOptions(Builder builder) {
    this.filename = builder.filename;
    this.mimeType = builder.mimeType;
  }

  public Builder newBuilder() {
    return new Builder().filename(filename).mimeType(mimeType);
  }

  public static class Builder {
    private String filename;
    private String mimeType;

    public Builder filename(String filename) {
      this.filename = filename;
      return this;
    }

    public Builder mimeType(String mimeType) {
      this.mimeType = mimeType;
      return this;
    }

    public StorageOptions build() {
      return new StorageOptions(this);
    }
  }
}
