/*
 * Drives one mail template through its life in Robolectric: it is created in the template list,
 * offered when a contact's email row is tapped, and deleted from the same list. A second case
 * checks what the contact picker returns as a target for a contact with two addresses. Both cases
 * call HostProviders.register before building any screen. The first case keeps one list controller
 * across all steps, so the same ListView is counted after saving and used again for the delete at
 * the end.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.UserSteps.choose;
import static start.UserSteps.contact;
import static start.UserSteps.press;
import static start.UserSteps.row;
import static start.UserSteps.settle;
import static start.UserSteps.started;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import jp.com.quavetia.contactsx.R;
import start.HostProviders;

/** Mail templates ("fixed phrases"): made in their list, offered when mailing, and deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MailTemplateJobTest {

    /**
     * Save is pressed once on the empty form and the add screen must stay open. Only after name,
     * title, message and a target are filled does the same button finish it.
     */
    @Test
    public void templateMadeInItsListIsOfferedWhenMailingAContactAndCanBeDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostProviders.register();
        ActivityController<MailFixedPhraseActivity> list = Robolectric.buildActivity(MailFixedPhraseActivity.class,
                new Intent(app, MailFixedPhraseActivity.class)).setup();
        // The add button's click launches AddMailFixedPhraseActivity, and the add screen is built
        // from the intent that started() returns for that class.
        list.get().findViewById(R.id.addButton).performClick();
        AddMailFixedPhraseActivity add = Robolectric.buildActivity(AddMailFixedPhraseActivity.class,
                started(AddMailFixedPhraseActivity.class)).setup().get();
        add.findViewById(R.id.save).performClick();
        assertFalse("a template needs a name", add.isFinishing());
        add.nameView.setText("Greeting");
        add.titleView.setText("Hello");
        add.messageView.setText("Dear friend");
        // The target field opens a choice and item 2 is picked. The case checks only that save
        // then succeeds, not which target was chosen.
        add.targetView.performClick();
        choose(2);
        add.findViewById(R.id.save).performClick();
        assertTrue(add.isFinishing());
        // The list is paused and resumed before counting, and exactly one row is expected only
        // after that.
        list.pause().resume();
        ListView phrases = list.get().findViewById(R.id.list);
        assertEquals(1, phrases.getAdapter().getCount());

        // The isMailFixedPhrase flag is stored as true before the detail screen is built. With it
        // set, tapping the mail row is expected to open a choice whose item 1 sends the template.
        com.bumptech.glide.c_2.h().edit().putBoolean("isMailFixedPhrase", true).commit();
        // The contact gets one email row, given as its mimetype followed by column and value
        // pairs.
        Uri uri = contact(app, "Ann", "Lee", new String[] {Email.CONTENT_ITEM_TYPE, "data1", "ann@example.com", "data2", "1"});
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, uri).setClass(app, ContactDetailActivity.class)).setup().get();
        settle();
        ContactDetailFragment2 fragment = (ContactDetailFragment2) detail.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // Row 0 of the detail list is the email row, because that address is the contact's only
        // data.
        row(fragment.recyclerView, 0).performClick();
        settle();
        choose(1);
        // The mail intent may come wrapped in a chooser. In that case its EXTRA_INTENT is
        // unwrapped, so the subject and text checks read the template's title and message either
        // way.
        Intent mail = shadowOf(app).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(mail.getAction())) {
            mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Dear friend", mail.getStringExtra(Intent.EXTRA_TEXT));

        // No window has laid out the ListView, so it is measured and laid out at 1080x1920 by
        // hand. Without this, getChildAt(0) has no row view whose delete area could be tapped.
        phrases.measure(0, 0);
        phrases.layout(0, 0, 1080, 1920);
        phrases.getChildAt(0).findViewById(R.id.deleteLayout).performClick();
        // The delete asks for confirmation. The positive button confirms it, and the adapter count
        // falls from 1 to 0.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, phrases.getAdapter().getCount());
    }

    /**
     * The picker is opened with the pickMailFixedPhraseAction action. After choose(0) and the row
     * click, item 1 of the next choice is expected to pick the second, work address.
     */
    @Test
    public void contactWithTwoAddressesIsPickedAsATargetUnderItsName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostProviders.register();
        contact(app, "Ann", "Lee", new String[] {Email.CONTENT_ITEM_TYPE, "data1", "ann@example.com", "data2", "1"},
                new String[] {Email.CONTENT_ITEM_TYPE, "data1", "ann@work.example", "data2", "2"});
        ContactPickerActivity picker = Robolectric.buildActivity(ContactPickerActivity.class,
                new Intent("pickMailFixedPhraseAction").setClass(app, ContactPickerActivity.class)).setup().get();
        settle();
        choose(0);
        ContactListFragment list = (ContactListFragment) picker.getSupportFragmentManager().getFragments().get(0);
        // The case waits until the list holds exactly one item, the single contact, before
        // clicking position 0.
        jobs.MainScreen.until(() -> list.adapter.items != null && list.adapter.items.size() == 1);
        list.onItemClick(list.listView, null, 0, 0);
        choose(1);
        app.model.Range target = (app.model.Range) ((java.util.ArrayList) shadowOf(picker).getResultIntent()
                .getSerializableExtra("emailFixedPhraseBeanList")).get(0);
        assertEquals("Ann Lee ann@work.example", target.label + " " + target.unit);
    }
}
