// Stand-in for the Filestack Java SDK (com.filestack): a stored file, known by its handle.
package com.filestack;

public class FileLink {
  private final Config config;
  private final String handle;

  FileLink(Config config, String handle) {
    this.config = config;
    this.handle = handle;
  }

  public String getHandle() {
    return handle;
  }
}
