package billingdata;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlerel.ubreader.billing.datasources.BillingDataSourceImpl;

import app.di.scope.ActivityScope;
import d5.BillingDataSource;
import dagger.Module;
import dagger.Provides;

/**
 * The store's billing client of one screen: the billing repositories share it for the life of the
 * activity that shows the store's purchase flow (the activity's component binds it as
 * AppCompatActivity).
 */
@Module
public abstract class BillingDataModule {

    @Provides
    @ActivityScope
    static BillingDataSource provideBillingDataSource(Application app, AppCompatActivity activity) {
        return new BillingDataSourceImpl(app, activity);
    }
}
