/*
 * Immutable result of a backend call: a Status and how many milliseconds to wait before the next
 * request. Both fields take part in equality, hashing and printing.
 */
package backend;

public final class BackendResponse {

  /** The outcome of a backend call. */
  public enum Status { OK, TRANSIENT_ERROR, FATAL_ERROR, INVALID_PAYLOAD }

  public final Status status;
  public final long nextRequestWaitMillis;

  public BackendResponse(Status status, long nextRequestWaitMillis) {
    this.status = status;
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else {
      if (o instanceof BackendResponse) {
        BackendResponse other = (BackendResponse) o;
        // status is dereferenced, so it is expected to be non-null.
        return this.status.equals(other.status)
            && this.nextRequestWaitMillis == other.nextRequestWaitMillis;
      }

      return false;
    }
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is folded in by multiplying by 1000003 and then xoring. The long is reduced to an
    // int by xoring its high and low halves, so waits of 1 and 1L<<32 contribute the same bits.
    int h__ = h * 1000003;
    h__ ^= this.status.hashCode();
    h__ *= 1000003;
    long next = this.nextRequestWaitMillis;
    return h__ ^ (int) (next >>> 32 ^ next);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("BackendResponse");
    sb.append("{");
    sb.append("status=");
    sb.append(this.status);
    sb.append(", ");
    sb.append("nextRequestWaitMillis=");
    sb.append(this.nextRequestWaitMillis);
    sb.append("}");
    return sb.toString();
  }
}
