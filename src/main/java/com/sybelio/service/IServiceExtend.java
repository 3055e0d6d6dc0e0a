package com.sybelio.service;

/** A service that also answers synchronous calls with a value. */
public interface IServiceExtend extends IService {

    Object getContent(PostMethodParams method);
}
