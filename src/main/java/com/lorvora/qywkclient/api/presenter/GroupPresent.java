/*
 * Presenter that turns group-related screen requests into calls on a GroupImpl model and routes
 * each reply back to a GeneralView. Every public method takes a raw request string, converts it
 * with the inherited transitionRequest, and passes the result to one GroupImpl call. Each call
 * gets a new anonymous ResponseObserver built from the base class's context and this presenter.
 * Most observers test hasSuccess first and hasError second, then forward either the payload or the
 * server message to the matching view callback, and forward login failures to onLoginFail. The
 * only state is the GroupImpl created in the constructor, plus the context and mvpView held by
 * BasePresenter.
 */
package com.lorvora.qywkclient.api.presenter;

import android.content.Context;

import com.dev.app.api.ResponseObserver;
import com.dev.app.api.mvp.BasePresenter;
import com.lorvora.qywkclient.api.model.GroupImpl;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.ui.entity.AddGroupEntity;
import com.lorvora.qywkclient.ui.entity.AddGroupPersonEntity;
import com.lorvora.qywkclient.ui.entity.GainGroupNoticeEntity;
import com.lorvora.qywkclient.ui.entity.GroupAllMemberEntity;
import com.lorvora.qywkclient.ui.entity.GroupAllMs;
import com.lorvora.qywkclient.ui.entity.GroupIdentity;
import com.lorvora.qywkclient.ui.entity.GroupListEntity;
import com.lorvora.qywkclient.ui.entity.JudgeVipEntity;
import com.lorvora.qywkclient.ui.entity.NowGroupMsEntity;
import com.lorvora.qywkclient.ui.entity.PersonEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.entity.TypeEntity;
import com.lorvora.qywkclient.ui.entity.UserEntity;

import java.util.List;

/**
 * The GeneralView type parameter fixes what mvpView is, so every callback used below must be
 * declared on GeneralView.
 */
public class GroupPresent extends BasePresenter<GeneralView> {
    /**
     * Single model instance shared by every request method; it is assigned in the constructor, so
     * it is set before any method here can run.
     */
    private GroupImpl groupImpl;
    public GroupPresent(Context context, GeneralView mvpView) {
        super(context, mvpView);
        // The model is created here rather than passed in, so each presenter instance owns its own
        // GroupImpl.
        groupImpl = new GroupImpl();
    }
    /**
     *    获取 群列表
     * */
    public void getGroup(String body) {
        // Only the list returned by getData reaches onGroupSuccess; the response's message is used
        // only on the error branch.
        groupImpl.getGroup(transitionRequest(body), new ResponseObserver<ResponseEntity<List<GroupListEntity>>>(context ,
                this) {
            @Override
            public void onSuccess(ResponseEntity<List<GroupListEntity>> data) {
                // hasSuccess is tested before hasError, so a reply with both flags counts as
                // success, and a reply with neither flag produces no view call at all.
                if (data.hasSuccess()) {
                    mvpView.onGroupSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity<List<GroupListEntity>> data) {

            }

            // Login failures reach the view through onLoginFail, kept apart from onError, and
            // carry the server message.
            @Override
            public void onLoginFail(ResponseEntity<List<GroupListEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    判断是否 为VIP
     * */

    public void getJudgeVip(String body) {
        // Unlike the list requests, this observer is typed on JudgeVipEntity itself, so the whole
        // entity goes to onJudgeVipSuccess instead of a getData payload. JudgeVipEntity must
        // therefore supply its own hasSuccess, hasError and getMessage.
        groupImpl.getJudgeVip(transitionRequest(body), new ResponseObserver<JudgeVipEntity>(context , this) {

            @Override
            public void onSuccess(JudgeVipEntity data) {
                // Same order as the other handlers: success wins if both flags are set, and
                // nothing is reported if neither is.
                if (data.hasSuccess()) {
                    mvpView.onJudgeVipSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(JudgeVipEntity data) {

            }

            @Override
            public void onLoginFail(JudgeVipEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    获取  个人信息
     * */
    public void getPersonag(String body) {
        // Calls getPersonage on the model and hands the PersonEntity list from getData to
        // onPersonSuccess.
        groupImpl.getPersonage(transitionRequest(body), new ResponseObserver<ResponseEntity<List<PersonEntity>>>(context , this) {

            @Override
            public void onSuccess(ResponseEntity<List<PersonEntity>> data) {
                if (data.hasSuccess()) {
                    mvpView.onPersonSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity<List<PersonEntity>> data) {

            }

            @Override
            public void onLoginFail(ResponseEntity<List<PersonEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}

    /**
     *    获取 当前群页面
     * */
    public void getNowGroup(String body) {
        // The NowGroupMsEntity list is unwrapped with getData and sent to onNowGroupSuccess.
        groupImpl.getNowGroup(transitionRequest(body), new ResponseObserver<ResponseEntity<List<NowGroupMsEntity>>>(context , this) {

            @Override
            public void onSuccess(ResponseEntity<List<NowGroupMsEntity>> data) {
                if (data.hasSuccess()) {
                    mvpView.onNowGroupSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity<List<NowGroupMsEntity>> data) {

            }

            @Override
            public void onLoginFail(ResponseEntity<List<NowGroupMsEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    修改群
     * */
    public void getUpDataGroup(String body) {
        // For write requests like this one the observer is typed on the raw ResponseEntity.
        // Because the raw type offers no typed payload, the whole response object, not getData, is
        // passed to the view.
        groupImpl.getUpGroup(transitionRequest(body), new ResponseObserver<ResponseEntity>(context , this) {

            @Override
            public void onSuccess(ResponseEntity data) {
                // A success sends the full response to onUpGroupSuccess, so the view can still
                // read its message or data if it needs them.
                if (data.hasSuccess()) {
                    mvpView.onUpGroupSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    退出群
     * */

    public void getQuitGroup(String body) {
        // Model call getQuitUpGroup; a success reaches onQuitGroupSuccess with the full response.
        groupImpl.getQuitUpGroup(transitionRequest(body), new ResponseObserver<ResponseEntity>(context , this) {

            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onQuitGroupSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    解散群
     * */
    public void getDeleteGroup(String body) {
        // Model call getDeleteUpGroup; a success reaches onDeleteGroupSuccess with the full
        // response.
        groupImpl.getDeleteUpGroup(transitionRequest(body), new ResponseObserver<ResponseEntity>(context , this) {

            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onDeleteGroupSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    设置  全员禁止禁言
      * */
    public void getAllGagGroup(String body) {
        // Model call getAllGagUpGroup; a success reaches onAllGagGroupSuccess with the full
        // response.
        groupImpl.getAllGagUpGroup(transitionRequest(body), new ResponseObserver<ResponseEntity>(context , this) {

            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onAllGagGroupSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    设置 管理员
     * */
    public void getEscalationGroup(String body) {
        // Model call getEscalationGroup, using the same raw ResponseEntity pattern as the other
        // group edits.
        groupImpl.getEscalationGroup(transitionRequest(body), new ResponseObserver<ResponseEntity>(context , this) {

            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onAllGagGroupSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    移除 群成员
     * */
    public void getDeletePersonGroup(String body) {
        // Model call getDeletePerson; a success reaches onDeletePersonGroupSuccess with the full
        // response.
        groupImpl.getDeletePerson(transitionRequest(body), new ResponseObserver<ResponseEntity>(context , this) {


            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onDeletePersonGroupSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    添加人
     * */
    public void getAddGroupPerson(String body) {
        // A success goes to onAddPersonGroupSuccess with the whole response. Do not confuse it
        // with onAddGroupPersonSuccess, which getAddPersonMessage feeds with a list.
        groupImpl.getAddPerson(transitionRequest(body), new ResponseObserver<ResponseEntity>(context , this) {

            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onAddPersonGroupSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *
     *    发布群公告
      */
    public void getNoticeGroup(String body) {
        // Model call getNoticeGroup, which publishes a notice. A success reaches
        // onNoticeGroupSuccess, while getGroupNoticeMessage below reads notices back.
        groupImpl.getNoticeGroup(transitionRequest(body), new ResponseObserver<ResponseEntity>(context , this) {

            @Override
            public void onSuccess(ResponseEntity data) {
                if (data.hasSuccess()) {
                    mvpView.onNoticeGroupSuccess(data);
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onLoginFail(ResponseEntity data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    获取 群总数
     * */
    public void getGroupTotal(String body) {
        // The total comes back in an untyped ResponseEntity, so the view receives the whole
        // response rather than a number.
        groupImpl.getGroupTotal(transitionRequest(body), new ResponseObserver<ResponseEntity>(context , this) {

            @Override
            public void onSuccess(ResponseEntity data) {
                // No flag check here: a reply marked as an error also reaches the generic
                // onSuccess, so the view must inspect hasSuccess or hasError itself.
                mvpView.onSuccess(data);
            }

            @Override
            public void onError(ResponseEntity data) {

            }

            @Override
            public void onLoginFail(ResponseEntity data) {

            }

        });
}
    /**
     *    获取 群详细信息
     * */
    public void getGroupAllMessage(String body) {
        // Calls getGroupAllMs and passes the GroupAllMs list to onGroupAllSuccess.
        groupImpl.getGroupAllMs(transitionRequest(body), new ResponseObserver<ResponseEntity<List<GroupAllMs>>>(context , this) {

            @Override
            public void onSuccess(ResponseEntity<List<GroupAllMs>> data) {
                if (data.hasSuccess()) {
                    mvpView.onGroupAllSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity<List<GroupAllMs>> data) {

            }

            @Override
            public void onLoginFail(ResponseEntity<List<GroupAllMs>> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    获取 添加群详细信息
     * */
    public void getAddPersonMessage(String body) {
        // Calls getAddPersonGroupMs; the AddGroupPersonEntity list goes to
        // onAddGroupPersonSuccess.
        groupImpl.getAddPersonGroupMs(transitionRequest(body), new ResponseObserver<ResponseEntity<List<AddGroupPersonEntity>>>(context , this) {

            @Override
            public void onSuccess(ResponseEntity<List<AddGroupPersonEntity>> data) {
                if (data.hasSuccess()) {
                    mvpView.onAddGroupPersonSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity<List<AddGroupPersonEntity>> data) {

            }

            @Override
            public void onLoginFail(ResponseEntity<List<AddGroupPersonEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    获取 标签
     * */
    public void getGroupTypeMessage(String body) {
        // Calls getGroupTypeMs and passes the TypeEntity list to onGroupTypeSuccess.
        groupImpl.getGroupTypeMs(transitionRequest(body), new ResponseObserver<ResponseEntity<List<TypeEntity>>>(context , this) {

            @Override
            public void onSuccess(ResponseEntity<List<TypeEntity>> data) {
                if (data.hasSuccess()) {
                    mvpView.onGroupTypeSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity<List<TypeEntity>> data) {

            }

            @Override
            public void onLoginFail(ResponseEntity<List<TypeEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    群身份信息
     * */
    public void getGroupByGroupId(String body) {
        // Calls geGroupByGroupIdAll on the model and passes the GroupIdentity list to
        // onGroupByGroupIdSuccess.
        groupImpl.geGroupByGroupIdAll(transitionRequest(body), new ResponseObserver<ResponseEntity<List<GroupIdentity>>>(context , this) {

            @Override
            public void onSuccess(ResponseEntity<List<GroupIdentity>> data) {
                if (data.hasSuccess()) {
                    mvpView.onGroupByGroupIdSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity<List<GroupIdentity>> data) {

            }

            @Override
            public void onLoginFail(ResponseEntity<List<GroupIdentity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    获取公告
     * */
    public void getGroupNoticeMessage(String body) {
        // Among the requests here that unwrap getData, this is the only one whose payload is a
        // single GainGroupNoticeEntity rather than a list.
        groupImpl.getGroupNoticeMs(transitionRequest(body), new ResponseObserver<ResponseEntity<GainGroupNoticeEntity>>(context , this) {

            @Override
            public void onSuccess(ResponseEntity<GainGroupNoticeEntity> data) {
                if (data.hasSuccess()) {
                    mvpView.onGroupNoticeSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity<GainGroupNoticeEntity> data) {

            }

            @Override
            public void onLoginFail(ResponseEntity<GainGroupNoticeEntity> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    获取 群成员
     * */
    public void getGroupAllMember(String body) {
        // Calls getGroupAllMember; the GroupAllMemberEntity list goes to onGroupAllMemberSuccess.
        groupImpl.getGroupAllMember(transitionRequest(body), new ResponseObserver<ResponseEntity<List<GroupAllMemberEntity>>>(context , this) {

            @Override
            public void onSuccess(ResponseEntity<List<GroupAllMemberEntity>> data) {
                if (data.hasSuccess()) {
                    mvpView.onGroupAllMemberSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity<List<GroupAllMemberEntity>> data) {

            }

            @Override
            public void onLoginFail(ResponseEntity<List<GroupAllMemberEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    添加人  获取 人员
     * */
    public void getAddGroupMember(String body) {
        // Calls getAddGroupMember; the AddGroupEntity list goes to onAddGroupSuccess, a different
        // callback and entity from getAddPersonMessage.
        groupImpl.getAddGroupMember(transitionRequest(body), new ResponseObserver<ResponseEntity<List<AddGroupEntity>>>(context , this) {

            @Override
            public void onSuccess(ResponseEntity<List<AddGroupEntity>> data) {
                if (data.hasSuccess()) {
                    mvpView.onAddGroupSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity<List<AddGroupEntity>> data) {

            }

            @Override
            public void onLoginFail(ResponseEntity<List<AddGroupEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
    /**
     *    获取 人员
     * */
    public void getUserGroup(String body) {
        // Calls getGroupUser and passes the UserEntity list to onGroupUserSuccess.
        groupImpl.getGroupUser(transitionRequest(body), new ResponseObserver<ResponseEntity<List<UserEntity>>>(context , this) {

            @Override
            public void onSuccess(ResponseEntity<List<UserEntity>> data) {
                // Same rule as the other reads: success is checked first, and a reply with neither
                // flag set reaches no callback.
                if (data.hasSuccess()) {
                    mvpView.onGroupUserSuccess(data.getData());
                } else if (data.hasError()) {
                    mvpView.onError(data.getMessage());
                }
            }

            @Override
            public void onError(ResponseEntity<List<UserEntity>> data) {

            }

            @Override
            public void onLoginFail(ResponseEntity<List<UserEntity>> data) {
                mvpView.onLoginFail(data.getMessage());
            }

        });
}
}
