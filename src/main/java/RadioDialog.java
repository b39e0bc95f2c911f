final class RadioDialog extends DialogueScript {

    private int[] stepCounts;

    RadioDialog() {
        // Keys and Values each hold three lines. addQuestion and addAnswer each hold the value 3.
        String[] Keys = {"Trung tâm đang nghe ! Hãy báo cáo đi!",
            "Hệ thống phòng thủ của địch ! Xem ra không đơn giản rồi ! Không còn cách nào , cậu hãy phải vượt qua hệ thống này",
            "Nhớ cẩn thận đấy!"};
        String[] Values = {"Alô! Sky xin được báo cáo ! Xin được báo cáo!",
            "Báo cáo , tôi gặp phải một trạm không gian phòng thủ của địch ! Tôi đang đợi lệnh của chỉ huy!",
            "Tôi sẽ cố thưa sếp!"};
        int[] addQuestion = new int[]{3};
        int[] addAnswer = {3};
        // stepCounts holds a single entry of 1.
        this.stepCounts = new int[]{1};

    }
    
}
