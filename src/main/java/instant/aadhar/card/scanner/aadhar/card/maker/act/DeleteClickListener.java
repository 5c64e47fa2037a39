/*
 * Deletes one card when its row's delete button is tapped: it asks the activity to remove the card
 * by uid, drops the card from the adapter's shared list, and refreshes the list.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.view.View;

import org.json.JSONException;

class DeleteClickListener implements View.OnClickListener {
    DeleteClickListener(AadharCardAdapter aadharCardAdapter, int index) {
        adapter = aadharCardAdapter;
        position = index;
    }

    final AadharCardAdapter adapter;
    final int position;

    /**
     * The uid is read before the entry is removed from the list; if the uid key is missing,
     * getString throws before anything is removed, so both the activity and the list stay
     * unchanged.
     */
    @Override
    public void onClick(View view) {
        try {
            AadharCardAdapter.activity.removeCard(this.adapter.cards.get(this.position).getString("uid"));
            this.adapter.cards.remove(this.position);
            this.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
