/*
 * Routes each incoming broadcast by comparing its action against entries of a static string table,
 * then runs one branch per action. Branches call ServiceInterface, report numeric event codes
 * through helpers.h, launch an installer for a downloaded package message, update a stored message
 * record, show styled toasts, forward message intents to a target package under a permission, and
 * track connectivity in the shared flag b.b. The string table is filled once in the static
 * initializer, so it is ready before any onReceive call reads it. Null intents, a failed action
 * read and a rejection by cn.jpush.android.e.a all end the call early.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.util.ab;
import cn.jpush.android.util.aj;

import java.io.File;

public class PushReceiver extends BroadcastReceiver {

    public static cn.jpush.android.data.d a_3;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is only logged; no branch can run without an action.
        if (null == intent) {
            ab.d(strings[8], strings[11]);
            return;
        }

        String action;

        // A NullPointerException while reading or logging the action is logged and ends the call.
        try {
            action = intent.getAction();
            ab.b(strings[8], strings[13] + action);
        } catch (NullPointerException e) {
            ab.d(strings[8], strings[23]);
            return;
        }
        // Every action branch is skipped unless cn.jpush.android.e.a accepts the application
        // context.
        if (!cn.jpush.android.e.a(context.getApplicationContext())) return;
        if (action.equals(strings[34])) {
            cn.jpush.android.util.m.d(context);
            ServiceInterface.c(context, 500);
        } else if (action.equals(strings[26])) {
            String uri = intent.getDataString();
            if(uri == null) {
                ab.d(strings[8], action + strings[14]);
                return;
            } else if(uri.trim().length() <= 8 || !uri.startsWith(strings[24])) {
                ab.d(strings[8], strings[47] + uri);
                return;
            }
            String from = uri.substring(8);
            // Stored info for the name is fetched before the s.a result is reported, so the report
            // runs even when no info exists.
            String messageInfo = cn.jpush.android.data.c.a(context, from);
            cn.jpush.android.helpers.h.a(context, s.a(from));
            try {
                if (!TextUtils.isEmpty(messageInfo)) {
					// The first field is the sender id; the optional second and third fields are
					// the message id and uuid, which default to empty when the split yields fewer
					// fields.
					String[] infos = messageInfo.split("");
					if (infos.length <=0) return;
					String from_id = infos[0];
					cn.jpush.android.helpers.h.a(from_id, 1002, context);
					String msg_id = infos.length >= 2 ? infos[1] : "";
					String message_uuid = infos.length >= 3 ? infos[2] : "";
					ab.e();
					// Code 1100 is reported only when the message id differs from strings[49] and
					// util.a.a returns false for this name and id.
					if (!msg_id.equals(strings[49]) && !cn.jpush.android.util.a.a(context, from, msg_id)) {
						ab.b();
						cn.jpush.android.helpers.h.a(from_id, 1100, context);
					}
					// The uuid is passed when aj.a rejects it as missing; otherwise the sender id
					// is used instead.
					cn.jpush.android.api.m.a(context, aj.a(message_uuid) ? from_id : message_uuid);
				}
            } catch (Exception e) {
                // Any exception while parsing or reporting is swallowed so the receiver never
                // throws.
                e.getMessage();
                ab.e();
            }
        } else if (action.equals(strings[44])) {
            String from = intent.getDataString();
            if(from != null) {
            	// This applies the same prefix and length rule as the branch above, but the
            	// remainder goes through s.b instead.
            	if (from.trim().length() <= 8 || !from.startsWith(strings[24])) {
            		ab.d(strings[8], strings[47] + from);
            		return;
            	}
            	cn.jpush.android.helpers.h.a(context, s.b(from.substring(8)));
            } else {
            	ab.d(strings[8], action + strings[14]);
            }
        } else if(action.equals(strings[37])) {
            ServiceInterface.c(context);
        } else if(action.equals(strings[7])) {
            cn.jpush.android.data.d message = (cn.jpush.android.data.d) intent.getSerializableExtra(strings[10]);
            if(message != null) {
                // message.a() must only be true for instances of data.j, otherwise the cast below
                // throws.
                if(message.a()) {
                    cn.jpush.android.helpers.h.a(message.c, 1015, context);
                    cn.jpush.android.data.j apk = (cn.jpush.android.data.j) message;
                    Intent install = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK is required because a receiver context is not an
                    // Activity.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.setAction(strings[40]);
                    install.setDataAndType(Uri.fromFile(new File(apk.ah)), strings[16]);
                    context.startActivity(install);
                }
            }
        } else if(action.startsWith(strings[32])) {
			// A missing extra counts as 0, and only 0 triggers the two checks that can stop the
			// branch.
			int lang_code = intent.getIntExtra(strings[0], 0);
            new StringBuilder(strings[4]).append(lang_code);
            ab.b();
            if(lang_code == 0) {
                if (ServiceInterface.f(context)) {
                    ab.c();
                    return;
                }
                if (!cn.jpush.android.util.a.m(context)) {
                    ab.c();
                    return;
                }
            }
            String msgId = intent.getStringExtra(strings[41]);
            if(aj.a(msgId)) return;

            String appKey = intent.getStringExtra(strings[1]);
            String title = intent.getStringExtra(strings[25]);
            String alert = intent.getStringExtra(strings[18]);
            // A null record means nothing matched, so the broadcast is left untouched.
            cn.jpush.android.data.a record = cn.jpush.android.helpers.d.a(context, msgId, title, appKey, alert);
            if(record == null) {
				ab.d();
				return;
			}
            // When e_2 is set, h_2 is marked and the record is written back through helpers.d.
            if(record.e_2) {
                record.h_2 = true;
                cn.jpush.android.helpers.d.a(context, record);
            }
            // This stops lower-priority receivers from getting the ordered broadcast; it is
            // reached only when a record was found.
            this.abortBroadcast();
        } else if(action.startsWith(strings[45])) {
            boolean isFixedToast = intent.getBooleanExtra(strings[22], false);
            if(isFixedToast) {
                String appName = intent.getStringExtra(strings[48]);
                // A toast type of -1, the default when the extra is absent, shows a plain toast
                // whose text is replaced by the content extra.
                int toastType = intent.getIntExtra(strings[2], -1);
                if(toastType == -1) {
                    String content = intent.getStringExtra(strings[15]);
                    Toast toast = Toast.makeText(context, appName, Toast.LENGTH_LONG);
                    View v = toast.getView();
                    // Text is customised only when the toast view is a LinearLayout whose first
                    // child is a TextView; otherwise the toast shows appName as given.
                    if(v instanceof LinearLayout) {
                        LinearLayout ll = (LinearLayout) v;
                        View child = ll.getChildAt(0);
                        if(child instanceof TextView) {
                            TextView textView = (TextView) child;
                            if(!aj.a(content)) textView.setText(content);
                            textView.setTextSize(13);
                        }
                    }
                    toast.show();
                } else {
                    if(aj.a(appName)) return;
                    String preTxt = strings[20];
                    String txt1 = strings[38];
                    String txt2 = strings[28];
                    String txt3 = strings[29];
                    // Types 1 and 2 swap in other text parts; case 2 keeps the default txt2, and
                    // any other type keeps all defaults.
                    switch(toastType) {
                        case 1:
                            txt1 = strings[9];
                            txt2 = strings[28];
                            txt3 = strings[30];
                            break;
                        case 2:
                            txt1 = strings[42];
                            txt3 = strings[5];
                            break;
                    }
                    String content = preTxt + appName + txt1 + txt2 + txt3 + strings[50];
                    SpannableStringBuilder style = new SpannableStringBuilder(content);
                    // The first span colours appName: with preTxt of 3 chars and appName of 5 it
                    // covers [3,8). The second starts two chars into txt1 and ends at txt1's end:
                    // a 6-char txt1 gives [10,14). The third covers txt3 exactly: a 4-char txt2
                    // and 3-char txt3 give [18,21).
                    int start = preTxt.length();
                    int end = start + appName.length();
                    style.setSpan(new ForegroundColorSpan(0xFF3197FF), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = end + 2;
                    end = start + txt1.length() - 2;
                    style.setSpan(new ForegroundColorSpan(0xFF3197FF), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = end + txt2.length();
                    end = start + txt3.length();
                    style.setSpan(new ForegroundColorSpan(0xFF3197FF), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    Toast toast = Toast.makeText(context, appName, Toast.LENGTH_LONG);
                    View v = toast.getView();
                    if(v instanceof LinearLayout) {
                        LinearLayout ll = (LinearLayout) v;
                        View child = ll.getChildAt(0);
                        if(child instanceof TextView) {
                            TextView textView = (TextView) child;
                            if(style != null) textView.setText(style);
                            textView.setTextSize(13);
                        }
                    }
                    toast.show();
                }
                return;
            }

            // Code 1000 is reported for this extra unless the main-process message id extra is
            // exactly the empty string.
            String etra = intent.getStringExtra(strings[36]);
            if(!aj.a(etra)) {
                String msgIdOnMainProc = intent.getStringExtra(strings[21]);
                new StringBuilder(strings[17]).append(msgIdOnMainProc);
                ab.b();
                if (null == msgIdOnMainProc || !"".equals(msgIdOnMainProc)) {
                    cn.jpush.android.helpers.h.a(etra, 1000, context);
                }
            }
            // When util.a.a returns false for strings[19], forwarding is abandoned and util.a.e is
            // called instead.
            if (!cn.jpush.android.util.a.a(context, strings[19], true)) {
                ab.b(strings[8], strings[46]);
                cn.jpush.android.util.a.e(context);
                return;
            }
            // All extras are copied, and the category names the target package, which defaults to
            // this app's own package.
            Intent forward = new Intent(strings[19]);
            forward.putExtras(intent.getExtras());
            String targetPackage = intent.getStringExtra(strings[31]);
            if (aj.a(targetPackage)) {
                targetPackage = context.getPackageName();
            }
            forward.addCategory(targetPackage);
            new StringBuilder(strings[12]).append(targetPackage);
            ab.c();
            // Only receivers holding the permission built from the target package plus strings[27]
            // get the forwarded intent.
            context.sendBroadcast(forward, targetPackage + strings[27]);
        } else if(action.equalsIgnoreCase(strings[33])) {
            NetworkInfo info = intent.getParcelableExtra(strings[43]);
            if (info == null) {
                ab.d();
                return;
            }
            new StringBuilder(strings[6]).append(info.toString());
            ab.b();

            // Changes on MMS and SUPL network types are ignored and leave b.b unchanged.
            if(ConnectivityManager.TYPE_MOBILE_MMS == info.getType()
                    || ConnectivityManager.TYPE_MOBILE_SUPL == info.getType()) {
                ab.b();
                return;
            }

            boolean isWork = true;
            // When the strings[3] extra is true, the change is treated as a loss of connectivity
            // whatever the reported state is.
            if (!intent.getBooleanExtra(strings[3], false)) {
                if (NetworkInfo.State.CONNECTED == info.getState()) {
                    ab.b();
                    ServiceInterface.g(context);

                    // b.b is set true on connect and false on disconnect; transitional states
                    // leave it unchanged.
                    b.b = true;

                    // A pending download is resumed only when DownloadService.a() reports one.
                    if(DownloadService.a()) {
                        DownloadService.a(context);
                    }
                } else {
                    if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                        ab.b();
                        b.b = false;
                        ServiceInterface.h(context);
                    } else {
                        new StringBuilder(strings[39]).append(info.getState()).append(strings[35]);
                        ab.b();
                    }
                    isWork = false;
                }
            } else {
                ab.b();
                b.b = false;
                ServiceInterface.h(context);
                isWork = false;
            }
            // isWork stays true only in the CONNECTED case, and the result is stored through
            // util.a.a.
            cn.jpush.android.util.a.a(context, isWork);
        }
    }

    private final static String[] strings;

    // Each entry of the table is decoded by XOR with a repeating five-char key
    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                ""
        };
        String[] strs = new String[encoded.length];
        // The key position restarts at zero for each entry, and each decoded string is interned so
        // equal entries share one instance.
        for (int index = 0; index < encoded.length; index++) {
            char[] arr = encoded[index].toCharArray();
            for (int pos = 0; pos < arr.length; pos++) {
                arr[pos] = (char) (arr[pos] ^ keyAt(pos));
            }
            strs[index] = new String(arr).intern();
        }
        strings = strs;
    }

    private static int keyAt(int pos) {
        // Positions 1 and 2 share one value, so a position such as 7 (7 % 5 = 2) gets the same key
        // as position 1.
        switch (pos % 5) {
            case 0:
                return 25;
            case 1:
            case 2:
                return 30;
            case 3:
                return 95;
            default:
                return 14;
        }
    }
}
