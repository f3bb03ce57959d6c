/*
 * Titles and addresses of the web pages the app opens, each address built by appending a path to
 * the one base URL.
 */
package com.dorlera.sscd.acticity.base;

/**
 * <p>描述：加载的H5的地址，与名字</p>
 */
public interface H5Constans {
    String BASE_H5_URL="http://charging-h5.example/ss_service/";

    String USER_GUIDE="使用指南";
    String SERVICE_AGREEMENT="服务协议";
    String FAQ="常见问题";
    String FUNCTION_INTRODUCTION="功能介绍";

    String USER_GUIDE_URL=BASE_H5_URL+"h5/cdzsyzn/newHelp.html";
     String SERVICE_AGREEMENT_URL= BASE_H5_URL+"h5/service_cdz.html";
     String FAQ_URL=BASE_H5_URL+"h51/question.html";
     String FUNCTION_INTRODUCTION_URL=BASE_H5_URL+"h51/index.html";
}
