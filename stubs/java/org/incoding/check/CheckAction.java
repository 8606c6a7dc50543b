/* Small working replacement of the incoding check-code library: what a check-code view does. */
package org.incoding.check;

public interface CheckAction {
    void setCheckNum(String[] chars);

    /** Redraws the code. */
    void invaliChenkNum();
}
