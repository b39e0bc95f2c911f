final class RadioDialog extends DialogueScript {

    private int[] speakerOrder;

    RadioDialog() {
        // commandLines and pilotLines each hold three lines; commandTurns and pilotTurns hold 3.
        String[] commandLines = {"Trung tâm đang nghe ! Hãy báo cáo đi!",
            "Hệ thống phòng thủ của địch ! Xem ra không đơn giản rồi ! Không còn cách nào , cậu hãy phải vượt qua hệ thống này",
            "Nhớ cẩn thận đấy!"};
        String[] pilotLines = {"Alô! Sky xin được báo cáo ! Xin được báo cáo!",
            "Báo cáo , tôi gặp phải một trạm không gian phòng thủ của địch ! Tôi đang đợi lệnh của chỉ huy!",
            "Tôi sẽ cố thưa sếp!"};
        int[] commandTurns = new int[]{3};
        int[] pilotTurns = {3};
        // speakerOrder holds a single entry of 1.
        this.speakerOrder = new int[]{1};

    }
    
}
