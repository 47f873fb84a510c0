// Stand-in for the Filestack Java SDK (com.filestack): no network; an upload checks that the local file can be read and gives it a new handle.
package com.filestack;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class Client {
  private final Config config;
  private String sessionToken;

  public Client(Config config) {
    this.config = config;
  }

  public void setSessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
  }

  public FileLink upload(String path, boolean intelligent, StorageOptions options) throws IOException {
    if (path == null) {
      throw new IOException("No file path given");
    }
    File file = new File(path);
    if (!file.isFile() || !file.canRead()) {
      throw new IOException("File cannot be read: " + path);
    }
    // Nothing is sent, unlike the SDK; intelligent and options are ignored.
    String handle = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    return new FileLink(config, handle);
  }
}
