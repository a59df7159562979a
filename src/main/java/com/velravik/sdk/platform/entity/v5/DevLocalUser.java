/*
 * Serializable record of a local user with a local name, a second name and a description.
 * Ordering, equality and hashing use localName alone, so two users with the same localName but
 * different other fields compare as 0 and count as equal.
 */
package com.velravik.sdk.platform.entity.v5;

import java.io.Serializable;

/**
 * @hide
 */
public class DevLocalUser  implements Serializable,Comparable<DevLocalUser> {
  String localName;
  String danaName;
  String desc;

  public String getDanaName() {
    return this.danaName;
  }

  public String getDesc() {
    return this.desc;
  }

  public String getLocalName() {
    return this.localName;
  }

  public void setDanaName(String danaName) {
    this.danaName = danaName;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setLocalName(String localName) {
    this.localName = localName;
  }

  public String toString() {
    return "LocalUser{localName='" + this.localName + '\'' + ", danaName='" + this.danaName + '\''
        + ", user_desc=" + this.desc + '}';
  }

  /**
   * Nulls sort last: null vs null gives 0, null vs a name gives 1, a name vs null gives -1, and a
   * null argument gives -1.
   */
  @Override public int compareTo(DevLocalUser another) {
    int result = -1;
    if (another != null){
      if (this.localName == null){
        result = another.getLocalName() == null ? 0 : 1;
      }else{
        result = another.getLocalName() == null ? result : this.localName.compareTo(another.getLocalName());
      }
    }

    return result;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    DevLocalUser that = (DevLocalUser) o;

    if (localName != null)
      return localName.equals(that.localName);
    else
      return that.localName == null;
  }

  /**
   * A null localName hashes to 0, consistent with equals treating two null names as equal.
   */
  @Override public int hashCode() {
    return localName != null ? localName.hashCode() : 0;
  }
}
