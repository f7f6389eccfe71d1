// Stand-in for the QQ SDK's UiError: the error a QQ request answers with (never made here).
package com.tencent.tauth;

public class UiError {
}
