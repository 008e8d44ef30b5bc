/*
 * A startup task whose only work is passing the task's context to DefaultOssService.init.
 */
package com.caltavio.ark.starter;

import com.caltavio.ark.network.contract.DefaultOssService;
import com.caltavio.library.starter.Task;

public class InitOssServiceTask extends Task {

    @Override
    public void run() {
        DefaultOssService.init(mContext);
    }

}
