// Stand-in for flowviews' OnFlowClickListener: told which word of a FlowView was clicked.
package com.lzt.flowviews.global;

import android.view.View;

public class OnFlowClickListener {

    public void onClickedView(View view, Object object, int position, int mode) {
    }
}
