/*
 * Moxy binder for the one presenter field of VideoFragment, videoPresenter: it creates a fresh
 * VideoPresenter when asked and writes it into the fragment.
 */
package dk.sg.cp.features.customerservice.ui

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `VideoFragment$$PresentersBinder` : PresenterBinder<VideoFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in VideoFragment>> {
        val presenters = ArrayList<PresenterField<in VideoFragment>>(1)
        presenters.add(VideoPresenterBinder())

        return presenters
    }

    inner class VideoPresenterBinder : PresenterField<VideoFragment>("videoPresenter", null, VideoPresenter::class.java) {

        override fun bind(target: VideoFragment, presenter: MvpPresenter<*>) {
            // The cast matches the type that providePresenter below creates.
            target.videoPresenter = presenter as VideoPresenter
        }


        override fun providePresenter(delegateTag: VideoFragment): MvpPresenter<*> = VideoPresenter()
    }
}
