/*
 * Holds one APIService shared by the whole class, built through XHttp's custom request, plus a
 * CustomRequest for each instance.
 */
package com.xuexiang.myring.api;

import com.xuexiang.myring.bean.ActivateBean;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.request.CustomRequest;

import io.reactivex.Observer;

class HttpData {

    CustomRequest request = XHttp.custom();

    protected static final APIService service = XHttp.custom().create(APIService.class);

    public void getSplash(String lang, Observer<ActivateBean> observer) {
    }

}
