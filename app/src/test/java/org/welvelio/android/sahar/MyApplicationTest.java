package org.welvelio.android.sahar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.zenrifen.chuangye.FishPondApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.welvelio.android.sahar.bean.greendao.FilePathEntity;
import org.welvelio.android.sahar.bean.greendao.FilePathEntityDao;

import cc.velledex.android.basicuse.common.StackApplication;

/** The manifest's one Application serves both parts; the attachment record lives in its database. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void bothPartsReachTheSameApplication() {
        assertSame(RuntimeEnvironment.getApplication(), FishPondApplication.getInstance());
        assertSame(FishPondApplication.getInstance(), MyApplication.getInstance());
        assertSame(MyApplication.getInstance(), MyApplication.getAppContext());
        assertSame(MyApplication.getInstance(), StackApplication.getInstance());
    }

    @Test
    public void downloadedFileRecordIsFoundByItsUrl() {
        FilePathEntityDao dao = MyApplication.getDaoSession().getFilePathEntityDao();
        FilePathEntity record = new FilePathEntity();
        record.setUrl("http://127.0.0.1/files/a.pdf");
        record.setFilePath("/sdcard/Download/a.pdf");
        dao.save(record);

        FilePathEntity found = dao.queryBuilder().where(FilePathEntityDao.Properties.Url.eq("http://127.0.0.1/files/a.pdf")).limit(1).unique();
        assertEquals("/sdcard/Download/a.pdf", found.getFilePath());
        dao.delete(found);
        assertNull(dao.queryBuilder().where(FilePathEntityDao.Properties.Url.eq("http://127.0.0.1/files/a.pdf")).limit(1).unique());
    }
}
