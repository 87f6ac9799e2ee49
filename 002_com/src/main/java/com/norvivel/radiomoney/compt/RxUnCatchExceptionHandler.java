/*
 * Sends any RxJava error that reaches the global plugin handler to printStackTrace, so it is only
 * logged.
 */
package com.norvivel.radiomoney.compt;

import io.reactivex.plugins.RxJavaPlugins;

public class RxUnCatchExceptionHandler {
    public static void init(){
        //注册全局的异常处理，主要避免未捕获的错误。
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
    }
}
