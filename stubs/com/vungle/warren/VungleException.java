// Stand-in for Vungle SDK: an SDK error (the stand-in never fails).
package com.vungle.warren;

public class VungleException extends Exception {
}
