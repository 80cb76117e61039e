/*
 * Plays short bundled sounds through one shared SoundPool: init loads three raw resources under
 * fixed keys, and playSound maps a key to its loaded sample and plays it. The singleton is built
 * when the class loads, from App.getContext(), so that context must already exist. init must run
 * before playSound, otherwise the key lookup returns null and nothing plays.
 */
package com.ixvevel.qqsd.lib.other;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;

public class MySoundPlayer {

    public static final int SOUND_ID_KAI = 1;
    public static final int SOUND_ID_GOALIN = 2;
    public static final int SOUND_ID_BASKETBALL = 3;

    private static final MySoundPlayer instance = new MySoundPlayer(App.getContext());

    public static MySoundPlayer getInstance() {
        return instance;
    }

    public void init() {
        instance.initSoundPool(SOUND_ID_KAI, R.raw.signed_sound);
        instance.initSoundPool(SOUND_ID_GOALIN, R.raw.goalsound);
        instance.initSoundPool(SOUND_ID_BASKETBALL, R.raw.basketball);
    }

    SoundPool soundPool;
    Context mContext;

    public MySoundPlayer(Context context) {
        this.mContext = context.getApplicationContext();
        // Allows up to 20 streams at once on the music stream; the third argument is SoundPool's
        // sample-rate quality setting.
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 100);
    }

    HashMap<Integer,Integer> hashMap = new HashMap<Integer, Integer>();

    private void initSoundPool(int keyID, int rawID) {
        // load is asynchronous, so the returned sample id is stored for playSound to use against
        // the public key.
        int id = soundPool.load(mContext, rawID, 1);
        hashMap.put(keyID, id);
    }

    public void playSound(int soundID) {
        Integer id = hashMap.get(soundID);
        if (id != null) {
            soundPool.play(id, 1f, 1f, 1, 0, 1);
            LogUitls.print("soundplayer", soundID);
        }
    }

}
