/*
 * Hyphenate callback for MessageFragment that ignores success, progress and error alike, so any
 * call given it reports nothing back to the fragment.
 */
package com.ralviria.shushubuyue.fragment;

import com.hyphenate.EMCallBack;

class MessageEmptyCallback
        implements EMCallBack {
    final MessageFragment owner;
    MessageEmptyCallback(MessageFragment messagefragment)
    {
        owner = messagefragment;
    }

    @Override
    public void onError(int i, String s)
    {
    }

    @Override
    public void onProgress(int i, String s)
    {
    }

    @Override
    public void onSuccess()
    {
    }
}
