/*
 * Upload response with an int status code and a nested data object. Every field has a setter, and
 * both classes have a public no-arg constructor, as bean-style parsers need.
 */
package com.xuexiang.myring.bean;

/**
 * 文件上传返回（fastjson解析）
 */
public class FileBean {

    private int code;
    /**
     * Null unless set, so read getData only after checking it.
     */
    private DataBean data;

    public FileBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        //多个文件路径以逗号分隔
        private String filePath;

        public DataBean() {
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
