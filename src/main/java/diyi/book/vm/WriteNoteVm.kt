/*
 * Holds the result of creating a user note for observers. createUserNote sends the request through
 * a new WisdomComponentVm. On success it posts a NoteCreateInfo made from the first created id and
 * the caller's source. On error it posts the throwable. A null request sends nothing.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.common.vm.BaseViewModel
import com.brirafen.common.vm.StateLiveData
import com.brirafen.lib_net.model.BookApiBaseModel

import diyi.book.bean.MarkNoteRequestData
import diyi.book.bean.MarkNoteResponeData
import diyi.book.bean.NoteCreateInfo

class WriteNoteVm : BaseViewModel() {

    val createUserNoteLiveData: StateLiveData<NoteCreateInfo> = StateLiveData()

    fun createUserNote(bean: MarkNoteRequestData?, source: Int) {
        bean ?: return
        WisdomComponentVm().sendMarkNoteData(bean, object :
            NetJavaListener<BookApiBaseModel<MarkNoteResponeData>> {
            override fun onSuccess(obj: BookApiBaseModel<MarkNoteResponeData>?) {
                obj?.let {
                    obj.data?.let {
                        // For create_ids [7, 9] the post is NoteCreateInfo(7, source). If the list
                        // is empty, id 0 is posted so observers still get the source. A null
                        // response or null data posts nothing.
                        if (it.create_ids.size > 0) {
                            createUserNoteLiveData.postSuccess(
                                NoteCreateInfo(
                                    it.create_ids[0],
                                    source
                                )
                            )
                        } else {
                            createUserNoteLiveData.postSuccess(NoteCreateInfo(0, source))
                        }
                    }
                }

            }

            override fun onError(throwable: Throwable?) {
                // A null throwable posts nothing, so observers then get neither success nor error.
                throwable?.let { createUserNoteLiveData.postError(it) }
            }
        })
    }
}
