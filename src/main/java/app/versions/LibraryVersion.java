/*
 * Immutable pair of a library name and a version string, both required to be non-null, with
 * equality and hashing computed over both fields.
 */
package app.versions;

public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    // Rejecting null here lets equals and hashCode dereference both fields without checks.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    } else {
      this.libraryName = libraryName;
    }
    if (version == null) {
      throw new NullPointerException("Null version");
    } else {
      this.version = version;
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof LibraryVersion) {
      LibraryVersion lv = (LibraryVersion) o;
      return this.libraryName.equals(lv.libraryName)
          && this.version.equals(lv.version);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int versionHascode = (version.hashCode());
    // Both fields feed the hash, matching equals, which compares both; the multiply is done in
    // long and then truncated to int.
    return versionHascode ^ ((int) (((libraryName.hashCode() ^ 1000003) * 1000003L)));
  }

  @Override
  public final String toString() {
    return "LibraryVersion{" +
        "libraryName=" + libraryName +
        ", version=" + version +
        "}";
  }
}
