/*
 * Runnable whose run does nothing, for callers that need a task but have no work.
 */
package com.jalratra.chesscircle.cocos2d;

    /**
     * 空的任务
     *
     */
    final class EmptyTask implements Runnable {
        @Override
        public void run() {

        }
    }
