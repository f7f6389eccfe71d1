/*
 * Receives an image item click together with its classifyId, its int classifyName and its ImgId.
 */
package com.xuexiang.myring.listenter;

public interface HomeItemClickListener {


     void onImageItemClick(Integer classifyId, int classifyName, Integer ImgId);

}
