/*
 * Lazily created singleton that subscribes to any Observable it is given and forwards completion,
 * errors and Integer items to one static CallBack. The callback field is read when each event
 * arrives, not when subscribing. A callback set after addObservable therefore still gets later
 * events, and events that arrive while none is set are dropped.
 */
package com.example.socket.app.netty;

import android.support.annotation.NonNull;

import rx.Observable;
import rx.Observer;

public class SampleObservableHelp {
    private static SampleObservableHelp sampleObservableHelp = null;

    private SampleObservableHelp (){}

    /**
     * Static and single, so every subscription made through addObservable reports to whichever
     * callback was set last.
     */
    private static CallBack mCallBack;

    public static SampleObservableHelp getInstance(){
        if(sampleObservableHelp==null){
            synchronized (SampleObservableHelp.class){
                if(sampleObservableHelp==null){
                    sampleObservableHelp = new SampleObservableHelp();
                }
            }
        }

        return sampleObservableHelp;
    }

    public void  addObservable(Observable obs) {
        // The subscription is not kept, so it can only end when the Observable completes or fails.
        obs.subscribe((new Observer<Integer>() {



            @Override
            public void onCompleted() {

                if(mCallBack!=null)
                {
                    mCallBack.onCompleted();
                }


            }

            @Override
            public void onError(Throwable e) {



                if(mCallBack!=null)
                {
                    mCallBack.onError(e);
                }

            }

            @Override
            public void onNext(Integer o) {


                if(mCallBack!=null)
                {
                    mCallBack.onNext(o);
                }


            }
        }));
    }


    interface CallBack{

        void onCompleted();

        void onError(@NonNull Throwable e);

        void onNext(@NonNull Integer item);

    }

    /**
     * Replaces any earlier callback for all subscriptions; passing null stops delivery.
     */
    public void addCallBack(CallBack callBack)
    {
        mCallBack = callBack;
    }



}
