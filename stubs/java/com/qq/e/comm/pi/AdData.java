// Stand-in for the GDT ad SDK's AdData: the pattern type of a loaded ad.
package com.qq.e.comm.pi;

public interface AdData {

    int getAdPatternType();
}
